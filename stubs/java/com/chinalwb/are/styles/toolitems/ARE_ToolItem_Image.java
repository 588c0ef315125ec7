// Stand-in for the rich-text editor's Image tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Image implements IARE_ToolItem {
}
