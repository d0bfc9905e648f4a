/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dravitro.soccerstorm.widget;

public class CustomImageView {
}
