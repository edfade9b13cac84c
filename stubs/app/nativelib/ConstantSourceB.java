// Stand-in for a constant of the hidden-string decoder, which is not part of this source.
package app.nativelib;

class ConstantSourceB {

    static int constantB() {
        return 0;
    }
}
