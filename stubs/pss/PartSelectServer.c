/*
 * Stand-in for the vendor's Part Select Server (PSS) client libraries
 * CatalogServerCommunicator.so and CatalogUpdate.so, which can't be had.
 * Every native method of org.wh.server.dao.pss hands its arguments (without
 * the PSS address and account) to org.wh.pss.PartSelectServer.answer, which
 * computes the answer from the stand-in's catalogue file.
 * Built twice: CatalogUpdate.so (with -DCATALOG_UPDATE) holds the catalogue
 * update methods, CatalogServerCommunicator.so all the others.
 */
#include <jni.h>
#include <stdarg.h>

typedef jstring S;
typedef jobjectArray A;

static jobject call(JNIEnv *e, const char *pMethod, int pCount, ...)
{
  jclass lClass = (*e)->FindClass(e, "org/wh/pss/PartSelectServer");
  jmethodID lAnswer = lClass ? (*e)->GetStaticMethodID(e, lClass, "answer", "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;") : NULL;
  if (lAnswer == NULL)
    return NULL;
  jobjectArray lArgs = (*e)->NewObjectArray(e, pCount, (*e)->FindClass(e, "java/lang/Object"), NULL);
  va_list lList;
  va_start(lList, pCount);
  for (int i = 0; i < pCount; i++)
    (*e)->SetObjectArrayElement(e, lArgs, i, va_arg(lList, jobject));
  va_end(lList);
  return (*e)->CallStaticObjectMethod(e, lClass, lAnswer, (*e)->NewStringUTF(e, pMethod), lArgs);
}

#define PSS(cls, name) JNIEXPORT jobject JNICALL Java_org_wh_server_dao_pss_##cls##_##name
#define C(name, ...) return call(e, #name, sizeof((jobject[]){__VA_ARGS__}) / sizeof(jobject), __VA_ARGS__)

#ifdef CATALOG_UPDATE

JNIEXPORT void JNICALL Java_org_wh_server_dao_pss_WHCatalogUpdateDAO_mainFunc(JNIEnv *e, jobject o, S path, S ip, S port, S acct) { call(e, "mainFunc", 1, path); }
PSS(WHCatalogUpdateDAO, mfgLstByLicenseModules)(JNIEnv *e, jobject o, S ip, S port, A modules, S acct) { C(mfgLstByLicenseModules, modules); }
PSS(WHCatalogUpdateDAO, mfgCodesByMfgLst)(JNIEnv *e, jobject o, S ip, S port, A mfgs, S acct) { C(mfgCodesByMfgLst, mfgs); }

#else

/* an int argument as an Integer */
static jobject I(JNIEnv *e, jint pValue)
{
  jclass lClass = (*e)->FindClass(e, "java/lang/Integer");
  return (*e)->CallStaticObjectMethod(e, lClass, (*e)->GetStaticMethodID(e, lClass, "valueOf", "(I)Ljava/lang/Integer;"), pValue);
}

/* one Part Select Server answers here, so there is no server to switch */
JNIEXPORT void JNICALL Java_org_wh_server_frontend_WHNativeCallReceivelDAO_setMultiServer(JNIEnv *e, jobject o) { }

PSS(WHPssDetailsDAO, InitParams)(JNIEnv *e, jobject o, S ip, S port, S acct) { C(InitParams, acct); }
PSS(WHPssDetailsDAO, getPssVersion)(JNIEnv *e, jobject o, S ip, S port, S acct) { C(getPssVersion, acct); }
PSS(WHPssDetailsDAO, getPssDataVersion)(JNIEnv *e, jobject o, S ip, S port, S acct) { C(getPssDataVersion, acct); }

PSS(WHVehicleDAO, getPsYear)(JNIEnv *e, jobject o, S ip, S port, S acct) { C(getPsYear, acct); }
PSS(WHVehicleDAO, getPsMakes)(JNIEnv *e, jobject o, S ip, S port, S acct, S year) { C(getPsMakes, year); }
PSS(WHVehicleDAO, getPsModel)(JNIEnv *e, jobject o, S ip, S port, S acct, S year, S make, S carTruck) { C(getPsModel, year, make, carTruck); }
PSS(WHVehicleDAO, getPsEngines)(JNIEnv *e, jobject o, S ip, S port, S acct, S year, S make, S model) { C(getPsEngines, year, make, model); }
PSS(WHVehicleDAO, getNewPsVehicleVIN)(JNIEnv *e, jobject o, S ip, S port, S acct, S vin) { C(getNewPsVehicleVIN, vin); }
PSS(WHVehicleDAO, getPsVehicleVID)(JNIEnv *e, jobject o, S ip, S port, S acct, S vid) { C(getPsVehicleVID, vid); }
PSS(WHVehicleDAO, getPsVID)(JNIEnv *e, jobject o, S ip, S port, S acct, S year, S make, S model, S engine) { C(getPsVID, year, make, model, engine); }
PSS(WHVehicleDAO, getNewPsVID)(JNIEnv *e, jobject o, jobject dto, S ip, S port, S acct, S a1, S a2, S a3, S a4, S a5, S a6, S a7, S a8) { C(getNewPsVID, dto, a1, a2, a3, a4, a5, a6, a7, a8); }

PSS(WHCatalogQuestionDAO, getPsCounterManPartTypeQuestions)(JNIEnv *e, jobject o, S ip, S port, S acct, A types, S vid, jintArray counts, A mfgs, jint condCount, S conds, jint pageNo, jint pageSize, jint distinct) { C(getPsCounterManPartTypeQuestions, types, vid, counts, mfgs, I(e, condCount), conds); }
PSS(WHCatalogQuestionDAO, getPsCntrManPtTypeQuestions)(JNIEnv *e, jobject o, S ip, S port, S acct, A types, S vid, jintArray counts, A mfgs, A columns, jint condCount, S conds, jint pageNo, jint pageSize, jint distinct) { C(getPsCounterManPartTypeQuestions, types, vid, counts, mfgs, I(e, condCount), conds); }
PSS(WHCatalogQuestionDAO, getPsCounterManPartTypeResults)(JNIEnv *e, jobject o, S ip, S port, S acct, S types, S vid, jint mfgCount, S mfgs, jint condCount, S conds, jint pageNo, jint pageSize, jint distinct) { C(getPsCounterManPartTypeResults, types, vid, mfgs, I(e, condCount), conds); }
PSS(WHCatalogQuestionDAO, getCatalogQuestionsWithResults)(JNIEnv *e, jobject o, S ip, S port, S acct, S types, S vid, jint mfgCount, S mfgs, jint condCount, S conds, jint pageNo, jint pageSize, jint distinct) { C(getCatalogQuestionsWithResults, types, vid, mfgs, I(e, condCount), conds); }
PSS(WHCatalogQuestionDAO, getQuestions)(JNIEnv *e, jobject o, S ip, S port, S acct, A types, S vid, jintArray counts, A mfgs, jint condCount, S conds) { C(getQuestions, types, vid, counts, mfgs, I(e, condCount), conds); }
PSS(WHCatalogQuestionDAO, getSmartPageInformation)(JNIEnv *e, jobject o, S ip, S port, S acct, A parts, A mfgs) { C(getSmartPageInformation, parts, mfgs); }

PSS(WHInterChangeDAO, getPsInterChange)(JNIEnv *e, jobject o, S ip, S port, S acct, S part, S type) { C(getPsInterChange, part, type); }
PSS(WHInterChangeDAO, getPsInterFromManufacture)(JNIEnv *e, jobject o, S ip, S port, S acct, A mfgs) { C(getPsInterFromManufacture, mfgs); }
PSS(WHInterChangeDAO, getPsInterMfgPrice)(JNIEnv *e, jobject o, S ip, S port, S acct, A mfgs, A parts) { C(getPsInterMfgPrice, mfgs, parts); }
PSS(WHLaborDAO, getPsLaborByPartType)(JNIEnv *e, jobject o, S ip, S port, S acct, S vid, A types) { C(getPsLaborByPartType, vid, types); }
PSS(WHPreventiveMaintenanceDAO, getPsPrevMaint)(JNIEnv *e, jobject o, S ip, S port, S acct, S vid) { C(getPsPrevMaint, vid); }
PSS(WHMenuDAO, getPsSearch)(JNIEnv *e, jobject o, S ip, S port, S acct, S modules, S text) { C(getPsSearch, text); }
PSS(WHPartTypeDAO, getPartTypeFRB)(JNIEnv *e, jobject o, S ip, S port, S acct, A types) { C(getPartTypeFRB, types); }
PSS(WHPartTypeDAO, getLicMfgs)(JNIEnv *e, jobject o, S ip, S port, S acct, A types) { C(getLicMfgs, types); }

PSS(WHLicenseDAO, getAccountNumber)(JNIEnv *e, jobject o, S ip, S port, S acct) { C(getAccountNumber, acct); }
PSS(WHLicenseDAO, getCatalogUpdateAccountNumber)(JNIEnv *e, jobject o, S ip, S port, S acct) { C(getCatalogUpdateAccountNumber, acct); }
PSS(WHLicenseDAO, getLicenseModules)(JNIEnv *e, jobject o, S ip, S port, S acct, jint max) { C(getLicenseModules, I(e, max)); }
PSS(WHLicenseDAO, getJCatUIExpiryDate)(JNIEnv *e, jobject o, S ip, S port, S acct, jint max) { C(getJCatUIExpiryDate, I(e, max)); }

#endif
