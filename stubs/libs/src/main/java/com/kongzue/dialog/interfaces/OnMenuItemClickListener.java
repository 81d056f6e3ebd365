// Stand-in for the Kongzue DialogV3 library's OnMenuItemClickListener; written from this app's calls.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
