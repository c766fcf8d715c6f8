// Stand-in for the dialog library's button click listener.
package ld.app.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
