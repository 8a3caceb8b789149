/*
 * Stand-in: the native side of the Ogg, Vorbis and Theora bindings (pridalix.ogg,
 * pridalix.vorbis, pridalix.theora), built as libpridalix. Each wrapper's peer holds the address
 * of the library struct it stands for; the work is handed on to Debian's libogg, libvorbis and
 * libtheora.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <ogg/ogg.h>
#include <vorbis/codec.h>
#include <theora/theoradec.h>

static jfieldID peerField;
static jfieldID vorbisChannels, vorbisRate;
static jfieldID theoraWidth, theoraHeight, theoraFpsNum, theoraFpsDen;
static jfieldID framePixels;
static jfieldID granulePosition;

static void *getPeer(JNIEnv *env, jobject obj)
{
	return obj == NULL ? NULL : (void *) (intptr_t) (*env)->GetLongField(env, obj, peerField);
}

static void setPeer(JNIEnv *env, jobject obj, void *p)
{
	(*env)->SetLongField(env, obj, peerField, (jlong) (intptr_t) p);
}

JNIEXPORT void JNICALL Java_pridalix_misc_SimplePeer_init(JNIEnv *env, jclass cls)
{
	peerField = (*env)->GetFieldID(env, cls, "peer", "J");
}

/* pridalix.ogg.OggPacket: an ogg_packet; its bytes belong to the stream state that filled it. */

JNIEXPORT void JNICALL Java_pridalix_ogg_OggPacket_init(JNIEnv *env, jobject obj)
{
	setPeer(env, obj, calloc(1, sizeof(ogg_packet)));
}

JNIEXPORT jbyteArray JNICALL Java_pridalix_ogg_OggPacket_getData(JNIEnv *env, jobject obj)
{
	ogg_packet *op = getPeer(env, obj);
	jbyteArray data = (*env)->NewByteArray(env, (jsize) op->bytes);
	if (data != NULL && op->bytes > 0)
		(*env)->SetByteArrayRegion(env, data, 0, (jsize) op->bytes, (const jbyte *) op->packet);
	return data;
}

JNIEXPORT jint JNICALL Java_pridalix_ogg_OggPacket_isKeyFrame(JNIEnv *env, jobject obj)
{
	return th_packet_iskeyframe(getPeer(env, obj));
}

JNIEXPORT void JNICALL Java_pridalix_ogg_OggPacket_clear(JNIEnv *env, jobject obj)
{
	free(getPeer(env, obj));
	setPeer(env, obj, NULL);
}

/* pridalix.ogg.OggPage: an ogg_page; its bytes belong to the sync state that filled it. */

JNIEXPORT void JNICALL Java_pridalix_ogg_OggPage_init(JNIEnv *env, jobject obj)
{
	setPeer(env, obj, calloc(1, sizeof(ogg_page)));
}

JNIEXPORT void JNICALL Java_pridalix_ogg_OggPage_clear(JNIEnv *env, jobject obj)
{
	free(getPeer(env, obj));
	setPeer(env, obj, NULL);
}

/* pridalix.ogg.OggSyncState */

JNIEXPORT void JNICALL Java_pridalix_ogg_OggSyncState_init(JNIEnv *env, jobject obj)
{
	ogg_sync_state *oy = malloc(sizeof(ogg_sync_state));
	if (oy != NULL && ogg_sync_init(oy) != 0) {
		free(oy);
		oy = NULL;
	}
	setPeer(env, obj, oy);
}

/* Hands the bytes of data from startOfs to its end to the sync state. */
JNIEXPORT jboolean JNICALL Java_pridalix_ogg_OggSyncState_write(JNIEnv *env, jobject obj, jbyteArray data, jint startOfs)
{
	ogg_sync_state *oy = getPeer(env, obj);
	jsize length = (*env)->GetArrayLength(env, data) - startOfs;
	char *buffer;
	if (startOfs < 0 || length < 0)
		return JNI_FALSE;
	buffer = ogg_sync_buffer(oy, length);
	if (buffer == NULL)
		return JNI_FALSE;
	(*env)->GetByteArrayRegion(env, data, startOfs, length, (jbyte *) buffer);
	return ogg_sync_wrote(oy, length) == 0;
}

JNIEXPORT jlong JNICALL Java_pridalix_ogg_OggSyncState_pageSeek(JNIEnv *env, jobject obj, jobject page)
{
	return ogg_sync_pageseek(getPeer(env, obj), getPeer(env, page));
}

JNIEXPORT jint JNICALL Java_pridalix_ogg_OggSyncState_pageOut(JNIEnv *env, jobject obj, jobject page)
{
	return ogg_sync_pageout(getPeer(env, obj), getPeer(env, page));
}

JNIEXPORT jboolean JNICALL Java_pridalix_ogg_OggSyncState_reset(JNIEnv *env, jobject obj)
{
	return ogg_sync_reset(getPeer(env, obj)) == 0;
}

JNIEXPORT void JNICALL Java_pridalix_ogg_OggSyncState_clear(JNIEnv *env, jobject obj)
{
	ogg_sync_state *oy = getPeer(env, obj);
	ogg_sync_clear(oy);
	free(oy);
	setPeer(env, obj, NULL);
}

/* pridalix.ogg.OggStreamState */

JNIEXPORT jboolean JNICALL Java_pridalix_ogg_OggStreamState_init(JNIEnv *env, jobject obj, jint serialno)
{
	ogg_stream_state *os = malloc(sizeof(ogg_stream_state));
	if (os == NULL)
		return JNI_FALSE;
	if (ogg_stream_init(os, serialno) != 0) {
		free(os);
		return JNI_FALSE;
	}
	setPeer(env, obj, os);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_pridalix_ogg_OggStreamState_isEOS(JNIEnv *env, jobject obj)
{
	return ogg_stream_eos(getPeer(env, obj)) != 0;
}

JNIEXPORT jboolean JNICALL Java_pridalix_ogg_OggStreamState_pageIn(JNIEnv *env, jobject obj, jobject page)
{
	return ogg_stream_pagein(getPeer(env, obj), getPeer(env, page)) == 0;
}

JNIEXPORT jboolean JNICALL Java_pridalix_ogg_OggStreamState_reset(JNIEnv *env, jobject obj)
{
	return ogg_stream_reset(getPeer(env, obj)) == 0;
}

JNIEXPORT jboolean JNICALL Java_pridalix_ogg_OggStreamState_resetSerialNo(JNIEnv *env, jobject obj, jint serialno)
{
	return ogg_stream_reset_serialno(getPeer(env, obj), serialno) == 0;
}

JNIEXPORT jint JNICALL Java_pridalix_ogg_OggStreamState_packetOut__Lpridalix_ogg_OggPacket_2(JNIEnv *env, jobject obj, jobject packet)
{
	return ogg_stream_packetout(getPeer(env, obj), getPeer(env, packet));
}

/* Drops the next packet. */
JNIEXPORT jint JNICALL Java_pridalix_ogg_OggStreamState_packetOut__(JNIEnv *env, jobject obj)
{
	return ogg_stream_packetout(getPeer(env, obj), NULL);
}

JNIEXPORT jint JNICALL Java_pridalix_ogg_OggStreamState_packetPeek__Lpridalix_ogg_OggPacket_2(JNIEnv *env, jobject obj, jobject packet)
{
	return ogg_stream_packetpeek(getPeer(env, obj), getPeer(env, packet));
}

/* Tells whether a whole packet is waiting, without taking it. */
JNIEXPORT jint JNICALL Java_pridalix_ogg_OggStreamState_packetPeek__(JNIEnv *env, jobject obj)
{
	return ogg_stream_packetpeek(getPeer(env, obj), NULL);
}

JNIEXPORT void JNICALL Java_pridalix_ogg_OggStreamState_clear(JNIEnv *env, jobject obj)
{
	ogg_stream_state *os = getPeer(env, obj);
	ogg_stream_clear(os);
	free(os);
	setPeer(env, obj, NULL);
}

/* pridalix.vorbis.VorbisInfo */

JNIEXPORT void JNICALL Java_pridalix_vorbis_VorbisInfo_initFields(JNIEnv *env, jclass cls)
{
	vorbisChannels = (*env)->GetFieldID(env, cls, "channels", "I");
	vorbisRate = (*env)->GetFieldID(env, cls, "rate", "I");
}

JNIEXPORT void JNICALL Java_pridalix_vorbis_VorbisInfo_init(JNIEnv *env, jobject obj)
{
	vorbis_info *vi = malloc(sizeof(vorbis_info));
	if (vi != NULL)
		vorbis_info_init(vi);
	setPeer(env, obj, vi);
}

JNIEXPORT jint JNICALL Java_pridalix_vorbis_VorbisInfo_headerIn(JNIEnv *env, jobject obj, jobject vc, jobject op)
{
	vorbis_info *vi = getPeer(env, obj);
	int result = vorbis_synthesis_headerin(vi, getPeer(env, vc), getPeer(env, op));
	(*env)->SetIntField(env, obj, vorbisChannels, vi->channels);
	(*env)->SetIntField(env, obj, vorbisRate, (jint) vi->rate);
	return result;
}

/*
 * The cleared info is kept, zeroed, not freed: a DSP state made from it may be cleared after it
 * (finalizers run in no set order), and vorbis_dsp_clear still reads it.
 */
JNIEXPORT void JNICALL Java_pridalix_vorbis_VorbisInfo_clear(JNIEnv *env, jobject obj)
{
	vorbis_info *vi = getPeer(env, obj);
	if (vi != NULL)
		vorbis_info_clear(vi);
	setPeer(env, obj, NULL);
}

/* pridalix.vorbis.VorbisComment */

JNIEXPORT void JNICALL Java_pridalix_vorbis_VorbisComment_init(JNIEnv *env, jobject obj)
{
	vorbis_comment *vc = malloc(sizeof(vorbis_comment));
	if (vc != NULL)
		vorbis_comment_init(vc);
	setPeer(env, obj, vc);
}

JNIEXPORT void JNICALL Java_pridalix_vorbis_VorbisComment_clear(JNIEnv *env, jobject obj)
{
	vorbis_comment *vc = getPeer(env, obj);
	vorbis_comment_clear(vc);
	free(vc);
	setPeer(env, obj, NULL);
}

/* pridalix.vorbis.DSPState */

JNIEXPORT void JNICALL Java_pridalix_vorbis_DSPState_init(JNIEnv *env, jobject obj, jobject vi)
{
	vorbis_dsp_state *vd = malloc(sizeof(vorbis_dsp_state));
	if (vd != NULL && vorbis_synthesis_init(vd, getPeer(env, vi)) != 0) {
		free(vd);
		vd = NULL;
	}
	setPeer(env, obj, vd);
}

JNIEXPORT void JNICALL Java_pridalix_vorbis_DSPState_blockIn(JNIEnv *env, jobject obj, jobject vb)
{
	vorbis_synthesis_blockin(getPeer(env, obj), getPeer(env, vb));
}

/* The decoded samples ready, at most n a channel, one array a channel. */
JNIEXPORT jobjectArray JNICALL Java_pridalix_vorbis_DSPState_pcmOut(JNIEnv *env, jobject obj, jint n)
{
	vorbis_dsp_state *vd = getPeer(env, obj);
	float **pcm;
	int samples = vorbis_synthesis_pcmout(vd, &pcm);
	int channels = vd->vi->channels, i;
	jobjectArray result;
	if (samples > n)
		samples = n;
	if (samples < 0)
		samples = 0;
	result = (*env)->NewObjectArray(env, channels, (*env)->FindClass(env, "[F"), NULL);
	for (i = 0; result != NULL && i < channels; i++) {
		jfloatArray channel = (*env)->NewFloatArray(env, samples);
		if (channel == NULL)
			return NULL;
		if (samples > 0)
			(*env)->SetFloatArrayRegion(env, channel, 0, samples, pcm[i]);
		(*env)->SetObjectArrayElement(env, result, i, channel);
		(*env)->DeleteLocalRef(env, channel);
	}
	return result;
}

JNIEXPORT void JNICALL Java_pridalix_vorbis_DSPState_read(JNIEnv *env, jobject obj, jint samples)
{
	vorbis_synthesis_read(getPeer(env, obj), samples);
}

JNIEXPORT jdouble JNICALL Java_pridalix_vorbis_DSPState_granuleTime(JNIEnv *env, jobject obj)
{
	vorbis_dsp_state *vd = getPeer(env, obj);
	return vorbis_granule_time(vd, vd->granulepos);
}

JNIEXPORT void JNICALL Java_pridalix_vorbis_DSPState_clear(JNIEnv *env, jobject obj)
{
	vorbis_dsp_state *vd = getPeer(env, obj);
	vorbis_dsp_clear(vd);
	free(vd);
	setPeer(env, obj, NULL);
}

/* pridalix.vorbis.VorbisBlock */

JNIEXPORT void JNICALL Java_pridalix_vorbis_VorbisBlock_init(JNIEnv *env, jobject obj, jobject vd)
{
	vorbis_block *vb = malloc(sizeof(vorbis_block));
	if (vb != NULL && vorbis_block_init(getPeer(env, vd), vb) != 0) {
		free(vb);
		vb = NULL;
	}
	setPeer(env, obj, vb);
}

JNIEXPORT jint JNICALL Java_pridalix_vorbis_VorbisBlock_synthesis(JNIEnv *env, jobject obj, jobject op)
{
	return vorbis_synthesis(getPeer(env, obj), getPeer(env, op));
}

JNIEXPORT void JNICALL Java_pridalix_vorbis_VorbisBlock_clear(JNIEnv *env, jobject obj)
{
	vorbis_block *vb = getPeer(env, obj);
	vorbis_block_clear(vb);
	free(vb);
	setPeer(env, obj, NULL);
}

/* pridalix.theora.TheoraInfo: its Java fields mirror the th_info after each header. */

JNIEXPORT void JNICALL Java_pridalix_theora_TheoraInfo_initFields(JNIEnv *env, jclass cls)
{
	theoraWidth = (*env)->GetFieldID(env, cls, "frameWidth", "I");
	theoraHeight = (*env)->GetFieldID(env, cls, "frameHeight", "I");
	theoraFpsNum = (*env)->GetFieldID(env, cls, "fpsNumerator", "I");
	theoraFpsDen = (*env)->GetFieldID(env, cls, "fpsDenominator", "I");
}

JNIEXPORT void JNICALL Java_pridalix_theora_TheoraInfo_init(JNIEnv *env, jobject obj)
{
	th_info *info = malloc(sizeof(th_info));
	if (info != NULL)
		th_info_init(info);
	setPeer(env, obj, info);
}

JNIEXPORT void JNICALL Java_pridalix_theora_TheoraInfo_clear(JNIEnv *env, jobject obj)
{
	th_info *info = getPeer(env, obj);
	th_info_clear(info);
	free(info);
	setPeer(env, obj, NULL);
}

/* pridalix.theora.TheoraComment */

JNIEXPORT void JNICALL Java_pridalix_theora_TheoraComment_init(JNIEnv *env, jobject obj)
{
	th_comment *tc = malloc(sizeof(th_comment));
	if (tc != NULL)
		th_comment_init(tc);
	setPeer(env, obj, tc);
}

JNIEXPORT void JNICALL Java_pridalix_theora_TheoraComment_clear(JNIEnv *env, jobject obj)
{
	th_comment *tc = getPeer(env, obj);
	th_comment_clear(tc);
	free(tc);
	setPeer(env, obj, NULL);
}

/* pridalix.theora.SetupInfo: the peer is the th_setup_info that the first header packets build. */

JNIEXPORT jint JNICALL Java_pridalix_theora_SetupInfo_decodeHeader(JNIEnv *env, jobject obj, jobject info, jobject comment, jobject packet)
{
	th_info *ti = getPeer(env, info);
	th_setup_info *setup = getPeer(env, obj);
	int result = th_decode_headerin(ti, getPeer(env, comment), &setup, getPeer(env, packet));
	setPeer(env, obj, setup);
	(*env)->SetIntField(env, info, theoraWidth, (jint) ti->pic_width);
	(*env)->SetIntField(env, info, theoraHeight, (jint) ti->pic_height);
	(*env)->SetIntField(env, info, theoraFpsNum, (jint) ti->fps_numerator);
	(*env)->SetIntField(env, info, theoraFpsDen, (jint) ti->fps_denominator);
	/* 0 once every header is read (the setup header is the last), as TheoraStream expects: libtheora
	 * says so only on the first video packet, which would then go undecoded. */
	return result > 0 && setup != NULL ? 0 : result;
}

JNIEXPORT void JNICALL Java_pridalix_theora_SetupInfo_clear(JNIEnv *env, jobject obj)
{
	th_setup_free(getPeer(env, obj));
	setPeer(env, obj, NULL);
}

/* pridalix.theora.Frame: the pixels are Java's; the class holds no native object of its own. */

JNIEXPORT void JNICALL Java_pridalix_theora_Frame_init(JNIEnv *env, jclass cls)
{
	framePixels = (*env)->GetFieldID(env, cls, "pixels", "[I");
}

JNIEXPORT void JNICALL Java_pridalix_theora_Frame_clear(JNIEnv *env, jobject obj)
{
	free(getPeer(env, obj));
	setPeer(env, obj, NULL);
}

/* pridalix.theora.GranulePos: the position is kept in its Java field. */

JNIEXPORT void JNICALL Java_pridalix_theora_GranulePos_init(JNIEnv *env, jclass cls)
{
	granulePosition = (*env)->GetFieldID(env, cls, "position", "J");
}

JNIEXPORT void JNICALL Java_pridalix_theora_GranulePos_clear(JNIEnv *env, jobject obj)
{
	free(getPeer(env, obj));
	setPeer(env, obj, NULL);
}

/* pridalix.theora.DecoderContext: the decoder, with a copy of the info it was made from. */

typedef struct {
	th_dec_ctx *dec;
	th_info info;
} decoder;

JNIEXPORT void JNICALL Java_pridalix_theora_DecoderContext_init(JNIEnv *env, jobject obj, jobject info, jobject setup)
{
	decoder *d = malloc(sizeof(decoder));
	if (d != NULL) {
		d->info = *(th_info *) getPeer(env, info);
		d->dec = th_decode_alloc(&d->info, getPeer(env, setup));
		if (d->dec == NULL) {
			free(d);
			d = NULL;
		}
	}
	setPeer(env, obj, d);
}

JNIEXPORT jint JNICALL Java_pridalix_theora_DecoderContext_getMaxPostProcessingLevel(JNIEnv *env, jobject obj)
{
	decoder *d = getPeer(env, obj);
	int level = 0;
	th_decode_ctl(d->dec, TH_DECCTL_GET_PPLEVEL_MAX, &level, sizeof(level));
	return level;
}

JNIEXPORT void JNICALL Java_pridalix_theora_DecoderContext_setPostProcessingLevel(JNIEnv *env, jobject obj, jint level)
{
	decoder *d = getPeer(env, obj);
	int value = level;
	th_decode_ctl(d->dec, TH_DECCTL_SET_PPLEVEL, &value, sizeof(value));
}

JNIEXPORT jint JNICALL Java_pridalix_theora_DecoderContext_decodePacketIn(JNIEnv *env, jobject obj, jobject packet, jobject granulePos)
{
	decoder *d = getPeer(env, obj);
	ogg_int64_t position = (*env)->GetLongField(env, granulePos, granulePosition);
	int result = th_decode_packetin(d->dec, getPeer(env, packet), &position);
	(*env)->SetLongField(env, granulePos, granulePosition, position);
	return result;
}

JNIEXPORT jlong JNICALL Java_pridalix_theora_DecoderContext_granuleFrame(JNIEnv *env, jobject obj, jobject granulePos)
{
	decoder *d = getPeer(env, obj);
	return th_granule_frame(d->dec, (*env)->GetLongField(env, granulePos, granulePosition));
}

JNIEXPORT jdouble JNICALL Java_pridalix_theora_DecoderContext_granuleTime(JNIEnv *env, jobject obj, jobject granulePos)
{
	decoder *d = getPeer(env, obj);
	return th_granule_time(d->dec, (*env)->GetLongField(env, granulePos, granulePosition));
}

static int clamp(int v)
{
	return v < 0 ? 0 : v > 255 ? 255 : v;
}

/* Converts the visible picture of the last decoded frame (BT.601 Y'CbCr) into frame.pixels. */
JNIEXPORT jint JNICALL Java_pridalix_theora_DecoderContext_decodeFrame(JNIEnv *env, jobject obj, jobject frame)
{
	decoder *d = getPeer(env, obj);
	th_ycbcr_buffer buffer;
	jintArray array = (*env)->GetObjectField(env, frame, framePixels);
	int width = d->info.pic_width, height = d->info.pic_height;
	int px = d->info.pic_x, py = d->info.pic_y;
	int xs, ys, x, y, result;
	jint *pixels;
	result = th_decode_ycbcr_out(d->dec, buffer);
	if (result != 0)
		return result;
	if ((*env)->GetArrayLength(env, array) < width * height)
		return TH_EINVAL;
	xs = buffer[1].width < buffer[0].width ? 1 : 0;
	ys = buffer[1].height < buffer[0].height ? 1 : 0;
	pixels = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
	if (pixels == NULL)
		return TH_EFAULT;
	for (y = 0; y < height; y++) {
		const unsigned char *yr = buffer[0].data + (py + y) * buffer[0].stride + px;
		const unsigned char *cbr = buffer[1].data + ((py + y) >> ys) * buffer[1].stride;
		const unsigned char *crr = buffer[2].data + ((py + y) >> ys) * buffer[2].stride;
		jint *out = pixels + y * width;
		for (x = 0; x < width; x++) {
			int c = 298 * (yr[x] - 16);
			int cb = cbr[(px + x) >> xs] - 128, cr = crr[(px + x) >> xs] - 128;
			int r = clamp((c + 409 * cr + 128) >> 8);
			int g = clamp((c - 100 * cb - 208 * cr + 128) >> 8);
			int b = clamp((c + 516 * cb + 128) >> 8);
			out[x] = (jint) (0xff000000u | (unsigned) r << 16 | (unsigned) g << 8 | (unsigned) b);
		}
	}
	(*env)->ReleasePrimitiveArrayCritical(env, array, pixels, 0);
	return 0;
}

JNIEXPORT void JNICALL Java_pridalix_theora_DecoderContext_clear(JNIEnv *env, jobject obj)
{
	decoder *d = getPeer(env, obj);
	th_decode_free(d->dec);
	free(d);
	setPeer(env, obj, NULL);
}
