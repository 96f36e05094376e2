/*
 * Item type that adds nothing to the name and index it inherits.
 */
package app.model.group;

public class SimpleItemInfo extends BaseItemInfo {
}
