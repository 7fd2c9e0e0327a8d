// Stand-in for SweetAlert's OnSweetClickListener (obfuscated name): told which dialog's button was pressed.
package cn.pedant.SweetAlert;

public interface r {
    void a(SweetAlertDialog dialog);
}
