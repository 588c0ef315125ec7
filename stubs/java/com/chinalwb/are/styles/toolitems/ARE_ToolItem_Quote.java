// Stand-in for the rich-text editor's Quote tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Quote implements IARE_ToolItem {
}
