/*
 * Callbacks a caller passes to NetManager; uploadRequest calls only onNetResponse, with extra 0,
 * or onNetResponseErr, with errorCode -1 and an ERROR_TYPE constant as errorType.
 */
package com.bridetra.platform.net;

import com.bridetra.platform.protocol.NetResponse;
import com.bridetra.platform.ui.DownLoadStatus;

/** Hears the answers of the requests NetManager sends for it, on the main thread. */
public interface INetListener {

	void onNetResponse(int requestId, NetResponse response, int extra);

	void onNetResponseErr(int requestId, int errorType, int errorCode, String errorInfoStr);

	void onDownLoadStatus(DownLoadStatus status, int requestId);

	void onDownLoadProgressCurSize(long progressCurSize, long progressMaxSize, int requestId);
}
