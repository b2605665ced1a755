package com.obveza.driver.course.section.optionaldetail;

import com.obveza.driver.course.section.basedetail.BaseSectionDetailActivity;

/**
 * Reading an optional chapter: the chapter page with previous and next, not recorded as studied.
 */
public class OptionSectionDetailActivity extends BaseSectionDetailActivity {
}
