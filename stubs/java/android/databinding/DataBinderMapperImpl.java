// Part of the stand-in for the Android data-binding runtime (3.x API): the app's merged mapper, which
// the build would generate into this package. It consults the app module's mapper,
// com.prirolix.DataBinderMapperImpl (the manifest's package), and the mappers it depends on.
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.prirolix.DataBinderMapperImpl");
    }
}
