// Stand-in for the rich-text editor's AlignmentLeft tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_AlignmentLeft implements IARE_ToolItem {
}
