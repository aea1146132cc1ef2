package com.lanveria.boyaaad.db;

/**
 * Base of the rows the DAOs store (AdEvent).
 */
public class DbEntity {
}
