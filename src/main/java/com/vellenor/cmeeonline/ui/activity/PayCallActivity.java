/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.vellenor.cmeeonline.ui.activity;

public  class PayCallActivity  {
}
