/*
 * Empty class used as the element type of ShareUserListResult's attach list.
 */
package com.lh.ihrss.api.domain;

public class ShareUser {

}
