// Runs inside Maven (gmavenplus execute, phase generate-sources). Variables bound by GMavenPlus: project, session, log.
// 1. unpacks every resolved AAR (type aar) into target/aar/, rewrites the few aapt2-only resource forms that aapt v1 rejects,
//    and puts its classes.jar on the compile/test class path (the artifact's file becomes classes.jar, marked addedToClasspath);
// 2. links src/main/res plus every AAR's res/ with Debian's aapt (v1) against framework-res.apk, generating R.java for the app
//    package and every library package (--extra-packages), and target/android/resources.ap_;
// 3. writes com/android/tools/test_config.properties for Robolectric on the test class path.
import java.util.zip.ZipFile
import org.apache.maven.model.Resource

def props = project.properties
def basedir = project.basedir
def buildDir = new File(project.build.directory)
def aarRoot = new File(buildDir, 'aar')
def androidOut = new File(buildDir, 'android')
def genDir = new File(buildDir, 'generated-sources/aapt')
def testCfgDir = new File(buildDir, 'generated-test-resources/android')
def frameworkRes = props.getProperty('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')
def aapt = props.getProperty('android.aapt', 'aapt')
def appPackage = props.getProperty('android.package')
def manifest = new File(basedir, props.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = new File(basedir, props.getProperty('android.res', 'src/main/res'))
def appAssets = new File(basedir, props.getProperty('android.assets', 'src/main/assets'))

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs() } else { out.parentFile.mkdirs(); zf.getInputStream(e).withCloseable { is -> out.withOutputStream { os -> os << is } } }
        }
    }
}

// aapt2-only forms found in AndroidX/material AARs that Debian's aapt v1 refuses:
def sanitizeRes = { File res ->
    if (!res.isDirectory()) return
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def dirName = f.parentFile.name
        def text = f.getText('UTF-8')
        def orig = text
        if (dirName.startsWith('values')) {
            // <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
            text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            // a framework attr re-declared with a format inside <declare-styleable> (constraintlayout 2.1+)
            text = text.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
        } else if (dirName.startsWith('layout') || dirName.startsWith('xml') || dirName.startsWith('menu')) {
            // forward references to ids declared later / in other files (material 1.4): aapt v1 needs @+id
            text = text.replace('"@id/', '"@+id/')
        }
        if (text != orig) f.setText(text, 'UTF-8')
    }
}

def resDirs = []
def libPackages = new LinkedHashSet<String>()
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.text != a.file.path) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        sanitizeRes(new File(dir, 'res'))
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) { // an AAR without code: give Maven an empty jar
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each {
        log.warn("AAR ${a} has ${it.name} in libs/: it is NOT put on the class path by this script")
    }
    a.file = classes
    a.artifactHandler.addedToClasspath = true
    if (a.scope in ['compile', 'runtime']) {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) resDirs << res
        def m = new File(dir, 'AndroidManifest.xml')
        def rtxt = new File(dir, 'R.txt')
        if (m.exists() && rtxt.exists() && rtxt.length() > 0) {
            libPackages << new groovy.xml.XmlSlurper().parse(m).@package.text()
        }
    }
}
libPackages.remove(appPackage)
log.info("android: ${aars.size()} AARs on the class path, ${resDirs.size()} res dirs, ${libPackages.size()} library R packages")

genDir.deleteDir(); genDir.mkdirs(); androidOut.mkdirs()
def apk = new File(androidOut, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', frameworkRes, '-J', genDir.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.getText('UTF-8')
if (proc.waitFor() != 0) {
    log.error(cmd.join(' '))
    throw new RuntimeException("aapt failed:\n" + output)
}
if (output.trim()) log.info(output.trim())
project.addCompileSourceRoot(genDir.path)
// stand-ins for what can't be had (README): a second source folder
def stubs = new File(basedir, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)


def cfg = new File(testCfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p.setProperty('android_merged_manifest', manifest.absolutePath)
p.setProperty('android_merged_assets', appAssets.absolutePath)
p.setProperty('android_resource_apk', apk.absolutePath)
p.setProperty('android_custom_package', appPackage)
cfg.withWriter('UTF-8') { w -> p.store(w, 'written by tools/android-prepare.groovy') }
def r = new Resource(); r.directory = testCfgDir.path
project.addTestResource(r)
