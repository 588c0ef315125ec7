// Stand-in for the rich-text editor's At tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_At implements IARE_ToolItem {
}
