// Stand-in for the rich-text editor's Underline tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_Underline implements IARE_ToolItem {
}
