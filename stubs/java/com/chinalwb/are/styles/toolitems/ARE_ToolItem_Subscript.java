// Stand-in for the rich-text editor's Subscript tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Subscript implements IARE_ToolItem {
}
