// Stand-in for the OAID library (com.github.gzuliyujiang.oaid): not served here. Receives the
// advertising id or the error that prevented reading it.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
