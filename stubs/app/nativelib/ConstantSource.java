// Stand-in for a constant of the hidden-string decoder, which is not part of this source.
package app.nativelib;

class ConstantSource {

    static int constantA() {
        return 0;
    }
}
