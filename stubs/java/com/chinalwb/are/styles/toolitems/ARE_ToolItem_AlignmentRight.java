// Stand-in for the rich-text editor's AlignmentRight tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_AlignmentRight implements IARE_ToolItem {
}
