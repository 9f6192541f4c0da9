package thirdparty

/** A request sent to a third-party app and waiting for its answer. */
interface ThirdPartyRequest
