// Stand-in for the rich-text editor's BackgroundColor tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_BackgroundColor implements IARE_ToolItem {
}
