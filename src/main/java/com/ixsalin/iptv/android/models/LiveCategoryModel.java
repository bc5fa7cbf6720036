/*
 * Live category; it reuses VodCategoryModel's columns and adds none.
 */
package com.ixsalin.iptv.android.models;

public class LiveCategoryModel extends VodCategoryModel {
}
