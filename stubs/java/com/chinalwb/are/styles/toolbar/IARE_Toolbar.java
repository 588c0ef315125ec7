// Stand-in for the rich-text editor's IARE_Toolbar: a toolbar that takes tool items.
package com.chinalwb.are.styles.toolbar;

import com.chinalwb.are.styles.toolitems.IARE_ToolItem;

public interface IARE_Toolbar {
    void addToolbarItem(IARE_ToolItem toolItem);
}
