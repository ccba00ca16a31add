package com.lh.ihrss.api.json;

/**
 * A reply whose attach is a string map; the same thing as CommonResultMap.
 */
public class CommonMapResult extends CommonResultMap {
}
