// Stand-in for the rich-text editor's ListNumber tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_ListNumber implements IARE_ToolItem {
}
