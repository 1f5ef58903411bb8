/* Small replacement for the Acp permission library (not served): the answer to a request. */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
