// Stand-in for the rich-text editor's ListBullet tool item: plain marker, no styling.
package com.chinalwb.are.styles.toolitems;

public class ARE_ToolItem_ListBullet implements IARE_ToolItem {
}
