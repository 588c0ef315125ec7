// Stand-in for the rich-text editor's FontColor tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_FontColor implements IARE_ToolItem {
}
