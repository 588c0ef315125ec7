// Stand-in for the rich-text editor's Link tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Link implements IARE_ToolItem {
}
