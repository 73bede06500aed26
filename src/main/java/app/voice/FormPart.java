/*
 * Holds one file part for a multipart upload: the stream to send, its file name, its form field
 * name and a content type. HttpFileUtil.postMultipart reads all four while writing the part's
 * header and body, and it closes the stream when it is done.
 */
package app.voice;

import java.io.InputStream;

public class FormPart {
   // 上传文件的输入流
   private InputStream stream;

   /**
    * This default stays in place when the constructor receives a null content type.
    */
   private String contentType = "application/octet-stream";

   // 文件名称
   private String fileName;

   // 上传到服务器后哟嗯的名字
   private String fieldName;

   // 构造函数
   // param fileName上传到服务器后的名字,也就是服务器接收用的名字
   // param filestream Inputstream，已经有读入权限的，也就是指定要上传的文件的流
   public FormPart(String _fileName, InputStream _filestream, String _fieldName, String _contentType) {
      stream = _filestream;
      fileName = _fileName;
      fieldName = _fieldName;

      if (_contentType != null) {
         setContentType(_contentType);
      }
   }

   // 获取ContentType
   public String getContentType() {
      return contentType;
   }

   // 设置ContentType
   public void setContentType(String _contentType) {
      contentType = _contentType;
   }

   // 获取文件名
   public String getFileName() {
      return fileName;
   }

   // 获取文件流
   public InputStream getStream() {
      return stream;
   }

   // 获取字段名字
   public String getFieldName() {
      return fieldName;
   }
}
