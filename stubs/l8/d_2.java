// Stand-in for a rate dialog library that no registry here serves: a plain AlertDialog.
package l8;

public enum d_2 {
    Visible, Gone
}
