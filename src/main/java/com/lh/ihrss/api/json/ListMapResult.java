package com.lh.ihrss.api.json;

/**
 * A reply whose attach is a list of string maps; the same thing as CommonMapListResult.
 */
public class ListMapResult extends CommonMapListResult {
}
