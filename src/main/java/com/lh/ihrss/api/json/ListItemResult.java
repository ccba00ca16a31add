package com.lh.ihrss.api.json;

/**
 * The list-page reply; the same thing as ListItemPojoResult.
 */
public class ListItemResult extends ListItemPojoResult {
}
