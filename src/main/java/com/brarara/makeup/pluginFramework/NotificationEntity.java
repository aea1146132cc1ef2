package com.brarara.makeup.pluginFramework;

/**
 * A push message for the plugin home.
 */
public class NotificationEntity {
}
