// Stand-in for the rich-text editor's AlignmentCenter tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_AlignmentCenter implements IARE_ToolItem {
}
