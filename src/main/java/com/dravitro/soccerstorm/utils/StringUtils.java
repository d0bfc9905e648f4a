package com.dravitro.soccerstorm.utils;

/**
 * 字符串整理
 */

public class StringUtils {
}
