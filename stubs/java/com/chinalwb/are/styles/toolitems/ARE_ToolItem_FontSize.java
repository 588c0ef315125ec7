// Stand-in for the rich-text editor's FontSize tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_FontSize implements IARE_ToolItem {
}
