// Stand-in for the rich-text editor's Superscript tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Superscript implements IARE_ToolItem {
}
