// Stand-in for the rich-text editor's Italic tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Italic implements IARE_ToolItem {
}
