package com.brarara.makeup.school;

/**
 * The makeup school: shows the page of the "loadurl" extra, its list of article kinds.
 */
public class SchoolMainActivity extends SchoolDetailsActivity {
}
