// Stand-in for a hidden-string decoder constant, not part of this source.
package app.nativelib;

class ConstantSourceB {

    static int constantB() {
        return 0;
    }
}
