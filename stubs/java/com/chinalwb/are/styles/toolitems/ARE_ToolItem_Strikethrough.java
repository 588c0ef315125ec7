// Stand-in for the rich-text editor's Strikethrough tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Strikethrough implements IARE_ToolItem {
}
