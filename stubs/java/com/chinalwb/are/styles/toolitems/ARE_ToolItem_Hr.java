// Stand-in for the rich-text editor's Hr tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Hr implements IARE_ToolItem {
}
