/*
 * Result codes that audio and video operations return; Err_None means success.
 */
package v2av;

/**
 * 运行过程中的返回值定义
 * 
 *
 */
public enum AVCode {
	
	Err_ErrorState ,
	Err_CameraOpenError ,
	Err_CameraAlreadyOpen,
	Err_VideoEncoderInitError,
	Err_VideoEncoderStartError,

	Err_None // 正常，无错

}
