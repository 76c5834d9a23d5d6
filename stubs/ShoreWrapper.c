/*
 * STAND-IN for the closed native library libShoreWrapper.so, which can't be had here.
 * It does no real face analysis: it implements only the natives that the Java side calls, its
 * licence check always refuses, and Process reports the bright pixels of plane 0 as one "Face".
 * Built by 002_wrapper's Maven build into 002_wrapper/target/native.
 */
#include <jni.h>
#include <stdio.h>

#include "de_fraunhofer_iis_shore_wrapper_Engine.h"
#include "de_fraunhofer_iis_shore_wrapper_Shore.h"

#define PACKAGE "de/fraunhofer/iis/shore/wrapper/"
#define MAX_ENGINES 16

// !---
// ! engine table: the int handle of an Engine is its slot index plus one
// !---
typedef struct
{
	int m_used;
	int m_frames;
	char m_name[ 256 ];
} EngineSlot;

static EngineSlot g_engines[ MAX_ENGINES ];
static jobject g_callback = NULL;

// !---
// ! helpers
// !---
static void SendMessage( JNIEnv* env, const char* message )
{
	if ( g_callback == NULL )
		return;
	jclass cls = ( *env )->GetObjectClass( env, g_callback );
	jmethodID call = ( *env )->GetMethodID( env, cls, "MessageCallback", "(Ljava/lang/String;)V" );
	( *env )->CallVoidMethod( env, g_callback, call, ( *env )->NewStringUTF( env, message ) );
}

static jobject NewEngine( JNIEnv* env, jstring name )
{
	for ( int i = 0; i < MAX_ENGINES; ++i )
	{
		if ( g_engines[ i ].m_used )
			continue;
		EngineSlot* slot = &g_engines[ i ];
		slot->m_used = 1;
		slot->m_frames = 0;
		slot->m_name[ 0 ] = '\0';
		if ( name != NULL )
		{
			const char* chars = ( *env )->GetStringUTFChars( env, name, NULL );
			snprintf( slot->m_name, sizeof( slot->m_name ), "%s", chars );
			( *env )->ReleaseStringUTFChars( env, name, chars );
		}
		char message[ 300 ];
		snprintf( message, sizeof( message ), "engine %d created: %s", i + 1, slot->m_name );
		SendMessage( env, message );

		jclass cls = ( *env )->FindClass( env, PACKAGE "Engine" );
		return ( *env )->NewObject( env, cls, ( *env )->GetMethodID( env, cls, "<init>", "(I)V" ), i + 1 );
	}
	return NULL;
}

static EngineSlot* FindEngine( JNIEnv* env, jobject engine )
{
	if ( engine == NULL )
		return NULL;
	jclass cls = ( *env )->GetObjectClass( env, engine );
	jint handle = ( *env )->GetIntField( env, engine, ( *env )->GetFieldID( env, cls, "m_native_engine_pointer", "I" ) );
	if ( handle < 1 || handle > MAX_ENGINES || !g_engines[ handle - 1 ].m_used )
		return NULL;
	return &g_engines[ handle - 1 ];
}

// adds KeyPair( key, value ) to the List field `field` of obj
static void AddPair( JNIEnv* env, jobject obj, const char* field, const char* key, jobject value )
{
	jclass pairClass = ( *env )->FindClass( env, PACKAGE "KeyPair" );
	jmethodID pairInit = ( *env )->GetMethodID( env, pairClass, "<init>", "(Ljava/lang/String;Ljava/lang/Object;)V" );
	jobject pair = ( *env )->NewObject( env, pairClass, pairInit, ( *env )->NewStringUTF( env, key ), value );

	jobject list = ( *env )->GetObjectField( env, obj, ( *env )->GetFieldID( env, ( *env )->GetObjectClass( env, obj ), field, "Ljava/util/List;" ) );
	jclass listClass = ( *env )->FindClass( env, "java/util/List" );
	( *env )->CallBooleanMethod( env, list, ( *env )->GetMethodID( env, listClass, "add", "(Ljava/lang/Object;)Z" ), pair );
}

// bounding box and count of the pixels at or above a threshold
typedef struct
{
	int m_left, m_right, m_top, m_bottom;
	long long m_count;
} Box;

static void Grow( Box* box, int x, int y )
{
	box->m_count++;
	if ( x < box->m_left ) box->m_left = x;
	if ( x > box->m_right ) box->m_right = x;
	if ( y < box->m_top ) box->m_top = y;
	if ( y > box->m_bottom ) box->m_bottom = y;
}

static jobject NewShoreObject( JNIEnv* env, const char* type, const Box* box )
{
	jclass regionClass = ( *env )->FindClass( env, PACKAGE "ShoreRegion" );
	jobject region = ( *env )->NewObject( env, regionClass, ( *env )->GetMethodID( env, regionClass, "<init>", "(FFFF)V" ),
		( jfloat )box->m_left, ( jfloat )box->m_right, ( jfloat )box->m_top, ( jfloat )box->m_bottom );
	jclass objClass = ( *env )->FindClass( env, PACKAGE "ShoreObjectImpl" );
	jmethodID objInit = ( *env )->GetMethodID( env, objClass, "<init>", "(Ljava/lang/String;L" PACKAGE "ShoreRegion;)V" );
	return ( *env )->NewObject( env, objClass, objInit, ( *env )->NewStringUTF( env, type ), region );
}

static jobject Detect( JNIEnv* env, jobject self, const unsigned char* data, long long length, long long origin,
	jint width, jint height, jint pixelFeed, jint lineFeed, jstring colorSpace )
{
	EngineSlot* slot = FindEngine( env, self );
	long long last = origin + ( long long )( height - 1 ) * lineFeed + ( long long )( width - 1 ) * pixelFeed;
	if ( slot == NULL || data == NULL || origin < 0 || last < 0 || last >= length )
		return NULL;

	Box face = { width, -1, height, -1, 0 };
	Box core = face;
	for ( int y = 0; y < height; ++y )
	{
		for ( int x = 0; x < width; ++x )
		{
			unsigned char value = data[ origin + ( long long )y * lineFeed + ( long long )x * pixelFeed ];
			if ( value >= 128 )
				Grow( &face, x, y );
			if ( value >= 192 )
				Grow( &core, x, y );
		}
	}

	jclass contentClass = ( *env )->FindClass( env, PACKAGE "ShoreContent" );
	jobject content = ( *env )->NewObject( env, contentClass, ( *env )->GetMethodID( env, contentClass, "<init>", "()V" ) );

	char frame[ 32 ];
	snprintf( frame, sizeof( frame ), "%d", ++slot->m_frames );
	AddPair( env, content, "m_info", "Frame", ( *env )->NewStringUTF( env, frame ) );
	AddPair( env, content, "m_info", "ColorSpace", colorSpace );

	if ( face.m_count > 0 )
	{
		jobject obj = NewShoreObject( env, "Face", &face );

		jclass markerClass = ( *env )->FindClass( env, PACKAGE "ShoreMarker" );
		jobject center = ( *env )->NewObject( env, markerClass, ( *env )->GetMethodID( env, markerClass, "<init>", "(II)V" ),
			( face.m_left + face.m_right ) / 2, ( face.m_top + face.m_bottom ) / 2 );
		AddPair( env, obj, "m_markers", "Center", center );

		AddPair( env, obj, "m_attributes", "Model", ( *env )->NewStringUTF( env, slot->m_name ) );

		long long area = ( long long )( face.m_right - face.m_left + 1 ) * ( face.m_bottom - face.m_top + 1 );
		jclass floatClass = ( *env )->FindClass( env, "java/lang/Float" );
		jobject score = ( *env )->CallStaticObjectMethod( env, floatClass,
			( *env )->GetStaticMethodID( env, floatClass, "valueOf", "(F)Ljava/lang/Float;" ), ( jfloat )( 100.0 * face.m_count / area ) );
		AddPair( env, obj, "m_ratings", "Score", score );

		if ( core.m_count > 0 )
			AddPair( env, obj, "m_parts", "Core", NewShoreObject( env, "Core", &core ) );

		( *env )->CallVoidMethod( env, content,
			( *env )->GetMethodID( env, contentClass, "InsertShoreObject", "(L" PACKAGE "ShoreObjectImpl;)V" ), obj );
	}
	return content;
}

static jobject DetectArray( JNIEnv* env, jobject self, jbyteArray data, jint origin,
	jint width, jint height, jint pixelFeed, jint lineFeed, jstring colorSpace )
{
	if ( data == NULL )
		return NULL;
	jsize length = ( *env )->GetArrayLength( env, data );
	jbyte* bytes = ( *env )->GetByteArrayElements( env, data, NULL );
	jobject content = Detect( env, self, ( const unsigned char* )bytes, length, origin, width, height, pixelFeed, lineFeed, colorSpace );
	( *env )->ReleaseByteArrayElements( env, data, bytes, JNI_ABORT );
	return content;
}

// !---
// ! Shore natives
// !---
JNIEXPORT jboolean JNICALL Java_de_fraunhofer_iis_shore_wrapper_Shore_DoAuthentication( JNIEnv* env, jobject self, jobject ctx )
{
	// the licence check of this stand-in always refuses
	return JNI_FALSE;
}

JNIEXPORT jobject JNICALL Java_de_fraunhofer_iis_shore_wrapper_Shore_createEngine__Ljava_lang_String_2Ljava_lang_String_2_3B(
	JNIEnv* env, jobject self, jstring setupScript, jstring setupCall, jbyteArray initializationBytes )
{
	return NewEngine( env, setupCall );
}

JNIEXPORT jobject JNICALL Java_de_fraunhofer_iis_shore_wrapper_Shore_createEngine__FZJLjava_lang_String_2FFFFLjava_lang_String_2ZLjava_lang_String_2ZZZZZZZZZZZ_3B(
	JNIEnv* env, jobject self, jfloat timeBase, jboolean updateTimeBase, jlong threadCount, jstring modelType,
	jfloat imageScale, jfloat minFaceSize, jfloat minFaceScore, jfloat idMemoryLength, jstring idMemoryType,
	jboolean trackFaces, jstring phantomTrap, jboolean searchEyes, jboolean searchNose, jboolean searchMouth,
	jboolean analyzeEyes, jboolean analyzeMouth, jboolean analyzeGender, jboolean analyzeAge, jboolean analyzeHappy,
	jboolean analyzeSad, jboolean analyzeSurprised, jboolean analyzeAngry, jbyteArray initializationBytes )
{
	return NewEngine( env, modelType );
}

JNIEXPORT void JNICALL Java_de_fraunhofer_iis_shore_wrapper_Shore_deleteEngine( JNIEnv* env, jobject self, jobject engine )
{
	EngineSlot* slot = FindEngine( env, engine );
	if ( slot == NULL )
		return;
	slot->m_used = 0;
	char message[ 64 ];
	snprintf( message, sizeof( message ), "engine %d deleted", ( int )( slot - g_engines ) + 1 );
	SendMessage( env, message );
}

JNIEXPORT void JNICALL Java_de_fraunhofer_iis_shore_wrapper_Shore_setMessageCall( JNIEnv* env, jobject self, jobject callback )
{
	if ( g_callback != NULL )
		( *env )->DeleteGlobalRef( env, g_callback );
	g_callback = callback != NULL ? ( *env )->NewGlobalRef( env, callback ) : NULL;
}

// !---
// ! Engine natives
// !---
JNIEXPORT jobject JNICALL Java_de_fraunhofer_iis_shore_wrapper_Engine_process__Ljava_nio_ByteBuffer_2IIIIIILjava_lang_String_2(
	JNIEnv* env, jobject self, jobject data, jint width, jint height, jint planes, jint pixelFeed, jint lineFeed, jint planeFeed, jstring colorSpace )
{
	// a non-direct buffer has no address, and Detect gives null for it
	const unsigned char* bytes = data != NULL ? ( *env )->GetDirectBufferAddress( env, data ) : NULL;
	jlong length = bytes != NULL ? ( *env )->GetDirectBufferCapacity( env, data ) : 0;
	return Detect( env, self, bytes, length, 0, width, height, pixelFeed, lineFeed, colorSpace );
}

JNIEXPORT jobject JNICALL Java_de_fraunhofer_iis_shore_wrapper_Engine_process___3BIIIIIILjava_lang_String_2(
	JNIEnv* env, jobject self, jbyteArray data, jint width, jint height, jint planes, jint pixelFeed, jint lineFeed, jint planeFeed, jstring colorSpace )
{
	return DetectArray( env, self, data, 0, width, height, pixelFeed, lineFeed, colorSpace );
}

JNIEXPORT jobject JNICALL Java_de_fraunhofer_iis_shore_wrapper_Engine_process___3BIIIIIIILjava_lang_String_2(
	JNIEnv* env, jobject self, jbyteArray data, jint data_origin, jint width, jint height, jint planes, jint pixelFeed, jint lineFeed, jint planeFeed, jstring colorSpace )
{
	return DetectArray( env, self, data, data_origin, width, height, pixelFeed, lineFeed, colorSpace );
}
