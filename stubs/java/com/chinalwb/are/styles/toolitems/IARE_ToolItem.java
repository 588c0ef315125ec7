// Stand-in for the rich-text editor's IARE_ToolItem: plain marker of a toolbar item.
package com.chinalwb.are.styles.toolitems;

public interface IARE_ToolItem {
}
