// Stand-in for a hidden-string decoder constant, not part of this source.
package app.nativelib;

class ConstantSourceC {

    static int constantC() {
        return 0;
    }
}
