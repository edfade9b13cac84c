// Stand-in for the hidden-string decoder, which is not part of this source: it decodes nothing
// and hands back its first argument unchanged.
package app.nativelib;

class StringDecoder {

    static String decode(String s, char a, char b, char c) {
        return s;
    }

    static String decodePair(String s, char a, char b) {
        return s;
    }
}
