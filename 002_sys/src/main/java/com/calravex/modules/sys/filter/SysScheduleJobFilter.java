/*
 * Adds no criteria of its own beyond what BaseFilter holds.
 */
package com.calravex.modules.sys.filter;

import com.calravex.modules.core.filter.BaseFilter;

public class SysScheduleJobFilter extends BaseFilter {

}
