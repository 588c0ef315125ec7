// Stand-in for the rich-text editor's Bold tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Bold implements IARE_ToolItem {
}
